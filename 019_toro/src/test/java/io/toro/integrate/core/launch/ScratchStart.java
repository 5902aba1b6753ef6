package io.toro.integrate.core.launch;

public class ScratchStart {
    public static void main(String[] args) throws Exception {
        IntegrateTestServer server = IntegrateTestServer.get();
        System.out.println("STARTED " + server.url("/"));
        Thread.sleep(Long.parseLong(args.length > 0 ? args[0] : "0"));
        System.exit(0);
    }
}
