/*
 * Runs a command through ProcessBuilder, writes a newline, exit, newline sequence to its stdin,
 * and collects stdout lines, each ending in "\n". It then reads stderr to its end and throws the
 * bytes away, and waits for the process. Streams are closed in both finally blocks, and
 * terminateProcess then checks the exit state and may kill the process. It returns null when no
 * stdout line was read, which includes a failed start. If a failure comes after some lines were
 * read, the partial text is returned.
 */
package com.umeng.commonsdk.internal.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

@ModuleAnnotation("common")
public class ShellUtils {

    private static final String LINE_SEPARATOR = "\n";

    /**
     * Built with the platform default charset. It gives a shell that reads stdin an explicit exit.
     */
    private static final byte[] EXIT_COMMAND_BYTES = ("\n" + "exit" + "\n").getBytes();

    // init the buffer
    private static byte[] readBuffer = new byte[32];

    public static String execute(final String... command) {
        StringBuilder result = null;
        InputStream inputFromProcess = null;
        InputStream errorFromProcess = null;
        OutputStream outputToProcess = null;
        Process process = null;
        try {
            // An empty command array makes start throw. The general catch absorbs that, and result
            // stays null, so null is returned.
            process = new ProcessBuilder(command).start();
            outputToProcess = process.getOutputStream();
            inputFromProcess = process.getInputStream();
            errorFromProcess = process.getErrorStream();
            // This write happens before any reading. If it throws, the catch skips the reading,
            // and null is returned.
            outputToProcess.write(EXIT_COMMAND_BYTES);
            outputToProcess.flush();

            BufferedReader bufferedReader = null;
            String line = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(inputFromProcess));
                while ((line = bufferedReader.readLine()) != null) {
                    if (result == null) {
                        result = new StringBuilder();
                    }

                    // For example, output "a" then "b" produces "a\nb\n".
                    result.append(line).append(LINE_SEPARATOR);
                }

                // read all error output
                int length;
                // read returns -1 at end of stream, which ends the loop. With this non-empty
                // buffer it does not return 0.
                while ((length = errorFromProcess.read(readBuffer)) > 0) {
                    // do nothing
                }
                // Waits only once both pipes are read to their end, so a child writing more than
                // a pipe holds is never left blocked.
                process.waitFor();
            } finally {
                closeQuietly(outputToProcess, errorFromProcess, inputFromProcess, null, bufferedReader);
            }
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            // Closes the same streams again, so they are also released when start, the write or
            // the reader setup fails before the inner finally runs.
            closeQuietly(outputToProcess, errorFromProcess, inputFromProcess, null, null);
            if (process != null) {
                terminateProcess(process);
            }
        }
        if (result == null) {
            return null;
        }
        return result.toString();
    }

    /**
     * Returns the integer between the first '=' and the first ']' of process.toString(). A string
     * like "Process[pid=4321]" gives 4321. If there is extra text before ']' the parse fails, for
     * example "pid=4321, x=1]", and 0 is returned.
     */
    private static int parseExitCode(Process process) {
        String string = process.toString();
        try {
            int index = string.indexOf("=");
            return Integer.parseInt(string.substring(index + 1, string.indexOf("]")));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * exitValue throws IllegalThreadStateException while the process is still running, and that
     * case also leads to killProcess. A zero exit value leaves the process alone.
     */
    private static void terminateProcess(Process process) {
        try {
            if (process != null && process.exitValue() != 0) {
                killProcess(process);
            }
        } catch (IllegalThreadStateException e) {
            killProcess(process);
        }
    }

    /**
     * Each non-null argument is closed on its own, and its IOException is swallowed, so one failed
     * close does not stop the rest.
     */
    private static void closeQuietly(OutputStream outputStream, InputStream inputStream, InputStream errorFromProcess,
                                     InputStreamReader inputStreamReader, BufferedReader bufferedReader) {
        if (outputStream != null)
            try {
                outputStream.close();
            } catch (IOException e) {
            }

        if (inputStream != null)
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        if (errorFromProcess != null) {
            try {
                errorFromProcess.close();
            } catch (IOException e) {
            }
        }

        if (inputStreamReader != null) {
            try {
                inputStreamReader.close();
            } catch (IOException e) {
            }
        }
        if (bufferedReader != null)
            try {
                bufferedReader.close();
            } catch (IOException e) {
            }
    }

    /**
     * Passes the number parsed from toString to android.os.Process.killProcess as a process id.
     * When that number is 0, nothing is killed and destroy is not called. destroy runs only if
     * killProcess throws.
     */
    private static void killProcess(Process process) {
        int exitValue = parseExitCode(process);
        if (exitValue != 0) {
            try {
                android.os.Process.killProcess(exitValue);
            } catch (Exception e) {
                try {
                    process.destroy();
                } catch (Exception e2) {
                    // do nothing
                }
            }
        }
    }
}
