// Stand-in for the FFmpeg runner that the app implies: runs the host's ffmpeg program (Debian
// package ffmpeg) with the same arguments.
package ffmpeg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs one ffmpeg command line and waits for it.
 */
public final class FFmpeg {

    private FFmpeg() {
    }

    /**
     * Runs "ffmpeg -nostdin -hide_banner -loglevel error" plus arguments split on whitespace (no
     * shell). Returns the exit code (0 = success), or 1 when ffmpeg could not run or the wait was
     * interrupted. ffmpeg's output goes to System.err.
     */
    public static int execute(String arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner", "-loglevel", "error"));
        for (String argument : arguments.trim().split("\\s+")) {
            if (!argument.isEmpty()) command.add(argument);
        }
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                System.err.write(buffer, 0, n);
            }
            return process.waitFor();
        } catch (IOException e) {
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 1;
        }
    }
}
