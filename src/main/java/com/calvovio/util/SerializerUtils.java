/*
 * Converts objects to bytes with Java serialization and back; both methods swallow their failures
 * and return null.
 */
package com.calvovio.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

/**
 * Serialization and Deserialization Utilities
 */
public class SerializerUtils {

    public static byte[] serializeObject(Object obj) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] yourBytes = null;
        try {
            ObjectOutput out = null;
            out = new ObjectOutputStream(bos);
            out.writeObject(obj);
            out.close();
            // The bytes are taken after close so that buffered stream data is flushed into bos; an
            // object that cannot be serialized throws an IOException and leaves null.
            yourBytes = bos.toByteArray();

        } catch (IOException e) {
        }

        return yourBytes;
    }

    /**
     * Needs bytes in the serialization format serializeObject produces; an unknown class or broken
     * data gives null.
     */
    public static Object deserializeObject(byte[] b) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b));
            Object object = in.readObject();
            in.close();

            return object;
        } catch (ClassNotFoundException cnfe) {
            return null;
        } catch (IOException ioe) {
            return null;
        }
    }
}
