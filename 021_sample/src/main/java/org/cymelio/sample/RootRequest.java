/*
 * Serves plain-text HTTP GET endpoints that report the local host's address and name with a status
 * line, plus sort endpoints that fill and sort random integer arrays as a workload. Both sort
 * mappings parse their path segments, write the host lines, run runRandomSort under the
 * max.sort.array.size limit, and then echo the parameters and the status line.
 */
package org.cymelio.sample;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RootRequest {
	/**
	 * Written as the last line of each response, so it appears only if every earlier step returned
	 * without throwing.
	 */
	public static final String statusOk = "status: OK\n";
	/**
	 * Upper bound on size*repeat, taken from the max.sort.array.size property and checked by
	 * runRandomSort.
	 */
	@Autowired
	@Value("${max.sort.array.size}")
	private Integer maxArraySize;

	/**
	 * Looks up the local host twice and returns two newline-terminated lines, one with its IP
	 * address and one with its host name; lookup failures propagate to the caller.
	 */
	private String localInformation() throws Exception {
		String answer = "";
		answer += "address: " + InetAddress.getLocalHost().getHostAddress() + "\n";
		answer += "hostname: " + InetAddress.getLocalHost().getHostName() + "\n";
		return answer;
	}

	@RequestMapping(value = "/", method = RequestMethod.GET)
	@ResponseBody
	public void EmptyRoot(HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.getWriter().write(localInformation());
		response.getWriter().write(RootRequest.statusOk);
	}
	
	@RequestMapping(value = "/ok", method = RequestMethod.GET)
	@ResponseBody
	public void statusOK(HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.getWriter().write(RootRequest.statusOk);
	}

	@RequestMapping(value = "/sort/{size}/", method = RequestMethod.GET)
	@ResponseBody
	public void randomSort(@PathVariable("size") String sizeString, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// A non-numeric segment makes parseInt throw before anything is written.
		Integer size = Integer.parseInt(sizeString);
		response.getWriter().write(localInformation());
		// The host lines are already written by now, but the lines that follow are written only if
		// the sort does not throw.
		runRandomSort(size,1);
		response.getWriter().write("operation: sort\n");
		response.getWriter().write("size: " + sizeString + "\n");
		response.getWriter().write("repeat: " + 1 + "\n");
		response.getWriter().write(RootRequest.statusOk);
	}
	
	@RequestMapping(value = "/sort/{size}/{repeat}/", method = RequestMethod.GET)
	@ResponseBody
	public void randomSort(@PathVariable("size") String sizeString, @PathVariable("repeat") String repeatString, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Integer size = Integer.parseInt(sizeString);
		// For example, /sort/1000/5/ sorts 5 arrays of 1000 values, so 5000 must not exceed
		// maxArraySize.
		Integer repeat = Integer.parseInt(repeatString);
		response.getWriter().write(localInformation());
		runRandomSort(size,repeat);
		response.getWriter().write("operation: sort\n");
		response.getWriter().write("size: " + sizeString + "\n");
		response.getWriter().write("repeat: " + repeatString + "\n");
		response.getWriter().write(RootRequest.statusOk);
	}	
	
	/**
	 * Runs repeat rounds, each refilling one array of size random ints and sorting it.
	 */
	private void runRandomSort(Integer size, Integer repeat) throws Exception{
		// The cast to long makes the multiplication exact: 70000*70000 is 4900000000, which would
		// wrap around in int arithmetic.
		if((long) size*repeat>maxArraySize) throw new Exception("Size*repeat too large. Max size*repeat is: " + maxArraySize); // Throw error when array is too large
		if((long) size*repeat<1) throw new Exception("Size*repeat too small. Min size*repeat is: " + 1); // Throw error when array is too small
		
		// Allocated once and overwritten in every round, so memory grows with size, not
		// size*repeat.
		Integer myarray[] = new Integer[size];
		
		for(Integer r=0;r<repeat;r++){
			Random rand = new Random();
			for(Integer i=0;i<size;i++){
				myarray[i] = rand.nextInt();
			}
			// The array is sorted in natural Integer order, and the result is never read.
			Arrays.sort(myarray);
		}
	}
}
