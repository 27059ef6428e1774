package com.callalin.makemoney;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Runs stubs/server/PhpServer.java, the replacement for the app's PHP server, on the port that the
 * app's serverPath names, until the JVM exits; what it prints goes to target/server.log.
 */
final class ServerReplacement {
    private ServerReplacement() {
    }

    static void start(Context context) throws IOException, InterruptedException {
        int port = Uri.parse(context.getString(R.string.serverPath)).getPort();
        if (listening(port)) {
            return;
        }
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/server/PhpServer.java", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 300 && !listening(port); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean listening(int port) {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
