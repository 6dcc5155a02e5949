/*
 * Runs the fixed argument array of a RootCheckCommand as a child process and collects its standard
 * output, one list entry per line. On API levels above 28 it starts nothing and returns an empty
 * list. It returns null if the process cannot be started, and if reading fails it returns the
 * lines read so far.
 */
package com.umeng.commonsdk.internal.utils;

import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

@ModuleAnnotation("common")
public class RootCommandExecutor {
    @ModuleAnnotation("common")
    public enum RootCheckCommand {
        /**
         * Runs the which binary with the single argument su, so the output lists where su is
         * found, or is empty when it is not found.
         */
        check_su_binary(new String[]{"/system/xbin/which", "su"});

        String[] commandArgs;

        RootCheckCommand(String[] split) {
            commandArgs = split;
        }
    }

    public ArrayList runCommand(RootCheckCommand command) {
        ArrayList commandResultString = new ArrayList();
        // An empty list here looks the same as a command that printed nothing. Only a failure to
        // start returns null.
        if (Build.VERSION.SDK_INT > 28) return commandResultString; // API 28 以上不执行

        String line;
        Process process;
        try {
            process = Runtime.getRuntime().exec(command.commandArgs);
        }catch (Exception e) {
            return null;
        }

        BufferedWriter out =  new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            // readLine blocks until the child closes its output, so this call lasts as long as the
            // command runs.
            while ((line = input.readLine()) != null) {
                commandResultString.add(line);
            }

        } catch (Exception e) {
            return commandResultString;
        }
        return commandResultString;
    }
}
