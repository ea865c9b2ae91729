/*
 * Keeps a stack of timestamps and tags for nested timed sections, held in two static lists shared
 * by the whole process. start pushes a start time and a tag, and end pops the most recent pair, so
 * the calls must nest like brackets. getMessage joins the open tags into a path such as
 * "/[load]/[parse]".
 */
package com.calvovio.profiler;

import java.util.ArrayList;
import java.util.Date;

public class Profiler {

    private static final String LOG_TAG = "Profiler";

    private static ArrayList<Object> startList = new ArrayList<>();
    private static ArrayList<Object> messageList = new ArrayList<>();

    public static void start(String functionTag) {
        Date currentDate = new Date();
        long startTime = currentDate.getTime();
        startList.add(startTime);
        messageList.add(functionTag);
        getMessage();
    }

    public static void end() {
        Date currentDate = new Date();
        long endTime = currentDate.getTime();
        int len = startList.size();

        if (len > 0) {
            // The last entry is the innermost open section; end on an empty stack changes nothing.
            long startTime = (long) startList.get(len - 1);
            getMessage();

            // Both lists are trimmed at the same index so that each time stays paired with its
            // tag.
            startList.remove(len - 1);
            messageList.remove(len - 1);
        }
    }

    private static String getMessage() {
        String result = "";
        for (Object mes: messageList)
            result = result + "/[" + mes.toString() + "]";
        return result;
    }
}
