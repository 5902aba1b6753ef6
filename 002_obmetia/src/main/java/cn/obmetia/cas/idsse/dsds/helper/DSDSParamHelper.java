/*
 * Holds static time limits for tickets, in minutes and seconds.
 */
package cn.obmetia.cas.idsse.dsds.helper;

public class DSDSParamHelper
{
	public static int VaoyageNaviagtionTicketMinutes = 5;
	public static int DatasetNaviagtionTicketMinutes = 1;
	public static int ReportMainTicketSeconds = 5 * 60;
}
