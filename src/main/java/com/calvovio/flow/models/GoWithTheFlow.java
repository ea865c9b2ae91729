/*
 * Keeps one process-wide list of FlowSequence entries in a static field. getCurrentFlow creates an
 * empty list on demand, so after resetFlow, or after setCurrentFlow with null, the next read
 * returns a fresh empty list rather than null.
 */
package com.calvovio.flow.models;

import com.calvovio.entity.FlowSequence;

import java.util.ArrayList;

public class GoWithTheFlow {

    private static ArrayList<FlowSequence> sCurrentFlow;

    public static ArrayList<FlowSequence> getCurrentFlow() {
        if (sCurrentFlow == null) {
            sCurrentFlow = new ArrayList<>();
        }
        return sCurrentFlow;
    }

    public static void resetFlow() {
        sCurrentFlow = null;
    }

    public static void setCurrentFlow(ArrayList<FlowSequence> flowSequences) {
        sCurrentFlow = flowSequences;
    }
}
