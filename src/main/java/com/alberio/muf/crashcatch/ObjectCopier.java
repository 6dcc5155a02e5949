/*
 * Deep-copies an object by writing it through Java serialization into a byte array and reading it
 * back, so every object reachable from it must be serializable. An IOException, which includes a
 * non-serializable member, or a ClassNotFoundException is printed, and the method then returns
 * null. All four streams are closed in finally, skipping any that were never created.
 */
package com.alberio.muf.crashcatch;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@ModuleAnnotation("jetified-MUF.jar")
class ObjectCopier {
    public static <T> T deepCopy(T object) {
        ByteArrayOutputStream baos = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        ObjectOutputStream oos = null;
        T clonedObject = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);

            bais = new ByteArrayInputStream(baos.toByteArray());
            ois = new ObjectInputStream(bais);
            clonedObject = (T) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (ois != null) {
                    ois.close();
                }
                if (baos != null) {
                    baos.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return clonedObject;
    }
}
