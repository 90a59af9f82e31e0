// Stand-in for ss-local (the shadowsocksr-libev client the app runs as libss-local.so): a SOCKS5 server on the config's local_port relaying each TCP connection to the config's server:server_port, the target address first as shadowsocks sends it (no SSR cipher).
package sslocal;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SsLocal {
    public static void main(String[] args) throws Exception {
        String config = null;
        String bind = "127.0.0.1";
        // Only -c and -b are read; other ss-local options such as -l or -u are skipped here.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("-c")) config = args[i + 1];
            if (args[i].equals("-b")) bind = args[i + 1];
        }
        if (config == null) {
            System.err.println("usage: ss-local -c <config.json> [-b <address>]");
            System.exit(2);
        }
        String json = new String(Files.readAllBytes(Paths.get(config)), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"local_port\"\\s*:\\s*(\\d+)").matcher(json);
        if (!m.find()) {
            System.err.println("no local_port in " + config);
            System.exit(2);
        }
        int port = Integer.parseInt(m.group(1));
        // The config is scanned by regex, not parsed as JSON: server must come before server_port,
        // and password, method, protocol and obfs are ignored because no cipher is applied.
        Matcher s = Pattern.compile("\"server\"\\s*:\\s*\"([^\"]*)\"[\\s\\S]*\"server_port\"\\s*:\\s*(\\d+)").matcher(json);
        if (!s.find()) {
            System.err.println("no server/server_port in " + config);
            System.exit(2);
        }
        InetSocketAddress remote = new InetSocketAddress(s.group(1), Integer.parseInt(s.group(2)));
        // ends with the app that started it
        ProcessHandle.current().parent().ifPresent(p -> p.onExit().thenRun(() -> System.exit(0)));
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(bind), port));
        System.out.println("listening at " + bind + ":" + port);
        while (true) {
            Socket client = server.accept();
            new Thread(() -> serve(client, remote)).start();
        }
    }

    private static void serve(Socket client, InetSocketAddress server) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            // greeting: version, methods; only "no authentication" is offered back
            if (in.readUnsignedByte() != 5) { client.close(); return; }
            in.skipBytes(in.readUnsignedByte());
            out.write(new byte[]{5, 0});
            // request: version, command, reserved, address type, address, port
            in.readUnsignedByte();
            int cmd = in.readUnsignedByte();
            in.readUnsignedByte();
            int type = in.readUnsignedByte();
            // the target address (type, address, port) goes to the server as the header of the stream
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            header.write(type);
            if (type == 1 || type == 4) {
                byte[] a = new byte[type == 1 ? 4 : 16];
                in.readFully(a);
                header.write(a);
            } else if (type == 3) {
                byte[] a = new byte[in.readUnsignedByte()];
                in.readFully(a);
                header.write(a.length);
                header.write(a);
            } else {
                reply(out, 8);
                client.close();
                return;
            }
            header.write(in.readUnsignedByte());
            header.write(in.readUnsignedByte());
            // Only CONNECT is relayed; other commands get reply 7, whereas ss-local can relay UDP
            // ASSOCIATE when started with -u.
            if (cmd != 1) {
                reply(out, 7);
                client.close();
                return;
            }
            Socket remote = new Socket();
            try {
                remote.connect(server, 10000);
                remote.getOutputStream().write(header.toByteArray());
            } catch (Exception e) {
                reply(out, 5);
                client.close();
                return;
            }
            reply(out, 0);
            new Thread(() -> pipe(in, remote)).start();
            pipe(remote.getInputStream(), client);
            remote.close();
        } catch (Exception ignored) {
        }
        try { client.close(); } catch (Exception ignored) { }
    }

    private static void reply(OutputStream out, int code) throws Exception {
        out.write(new byte[]{5, (byte) code, 0, 1, 0, 0, 0, 0, 0, 0});
        out.flush();
    }

    private static void pipe(InputStream from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = from.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (Exception e) {
            try { to.close(); } catch (Exception ignored) { }
        }
    }
}
