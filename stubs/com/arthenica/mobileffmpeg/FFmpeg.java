/*
 * Stand-in for mobile-ffmpeg's FFmpeg (native, not served): runs the machine's ffmpeg binary with the
 * same arguments, keeps its return code and output, feeds Config's statistics callback from ffmpeg's
 * progress lines, and reads media information with ffprobe.
 */
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {

    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private static volatile Process running;
    private static volatile boolean cancelled;
    private static volatile int lastReturnCode;
    private static volatile String lastCommandOutput = "";

    public static int execute(String[] arguments) {
        // Starts a separate ffmpeg process found on the system path and reads its merged output,
        // whereas mobile-ffmpeg runs FFmpeg in-process through its native library.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner"));
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        cancelled = false;
        int rc;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            running = process;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    output.append((char) c);
                    if (c == '\r' || c == '\n') {
                        report(line.toString());
                        line.setLength(0);
                    } else {
                        line.append((char) c);
                    }
                }
                report(line.toString());
            }
            rc = process.waitFor();
        } catch (IOException e) {
            output.append(e);
            rc = 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            rc = RETURN_CODE_CANCEL;
        } finally {
            running = null;
        }
        lastReturnCode = cancelled ? RETURN_CODE_CANCEL : rc;
        lastCommandOutput = output.toString();
        return lastReturnCode;
    }

    public static int execute(String command) {
        // Splits only on whitespace, so a quoted argument that contains spaces becomes several
        // arguments here, unlike mobile-ffmpeg, which keeps quoted text together.
        return execute(command.trim().split("\\s+"));
    }

    public static void cancel() {
        Process process = running;
        if (process != null) {
            cancelled = true;
            process.destroy();
        }
    }

    public static int getLastReturnCode() {
        return lastReturnCode;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    /** Duration in milliseconds, as mobile-ffmpeg gives it; null when the file can't be read. */
    public static MediaInformation getMediaInformation(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", path).redirectErrorStream(true).start();
            String text;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                text = reader.readLine();
            }
            if (process.waitFor() != 0 || text == null) {
                return null;
            }
            return new MediaInformation(Math.round(Double.parseDouble(text.trim()) * 1000));
        } catch (IOException | NumberFormatException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    private static void report(String line) {
        StatisticsCallback callback = Config.statisticsCallback;
        Matcher m = TIME.matcher(line);
        if (callback != null && m.find()) {
            double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                    + Double.parseDouble(m.group(3));
            // Only the processed time is filled in, whereas the library's Statistics also carries
            // values such as frame number, size and bitrate.
            callback.apply(new Statistics((int) Math.round(seconds * 1000)));
        }
    }
}
