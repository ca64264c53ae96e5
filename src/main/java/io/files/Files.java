/*
 * Static file helpers, each forwarding its call unchanged to CommonSkinData or
 * ActivityIslandBinding and adding no logic of its own.
 */
package io.files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;

public abstract class Files extends ActivityIslandBinding
{

    /**
     * Reading and writing go through CommonSkinData. readBytes and readText declare IOException,
     * while writeText declares only FileNotFoundException.
     */
    public static byte[] readBytes(File file) throws IOException
    {
        return CommonSkinData.readBytes(file);
    }

    /**
     * bufferSize and obj pass through untouched; their meaning is defined by CommonSkinData.
     */
    public static String readText(File file, Charset charset, int bufferSize, Object obj) throws IOException
    {
        return CommonSkinData.readText(file, charset, bufferSize, obj);
    }

    public static void writeText(File file, String text, Charset charset, int bufferSize, Object obj) throws FileNotFoundException
    {
        CommonSkinData.writeText(file, text, charset, bufferSize, obj);
    }

    /**
     * The name and path helpers delegate to static methods of the ActivityIslandBinding parent.
     */
    public static String getFileExtension(File file)
    {
        return ActivityIslandBinding.getFileExtension(file);
    }

    public static String getNameWithoutExtension(File file)
    {
        return ActivityIslandBinding.getNameWithoutExtension(file);
    }

    public static File resolveChild(File file1, String name)
    {
        return ActivityIslandBinding.resolveChild(file1, name);
    }

}
