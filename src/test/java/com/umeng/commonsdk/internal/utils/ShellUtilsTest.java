package com.umeng.commonsdk.internal.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The common SDK's shell runner, on this machine's shell. */
public class ShellUtilsTest {

    @Test(timeout = 30000)
    public void outputLargerThanAPipeHoldsComesBackWhole() {
        String output = ShellUtils.execute("sh", "-c", "yes abc | head -n 50000");
        assertEquals(50000 * "abc\n".length(), output.length());
    }
}
