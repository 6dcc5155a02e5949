/*
 * GZIP compression and decompression between streams, byte arrays and files. compressStream and
 * decompressStream do the work with a 1024-byte buffer; the file and byte helpers open the
 * streams, call one of them, close what they opened and, when asked, delete the source.
 * Compressing a file writes the path plus .gz unless a target is given, and decompressing strips
 * .gz from the path.
 */
package com.alberio.muf.utils;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

@ModuleAnnotation("jetified-MUF.jar")
public class GzipUtils {
    public static final int BUFFER_SIZE = 1024;
    public static final String GZIP_SUFFIX = ".gz";

    /**
     * 压缩一个文件，并删除原文件
     */
    public static void compressFile(String path) throws Exception {
        // Writes the path plus .gz next to the file, then deletes the original.
        compressPath(path, true);
    }


    /**
     * 解压一个文件，文件名与原文件相同，并删除原文件
     *
     * @param path
     * @throws Exception
     */
    public static void compressFileInPlace(String path)
            throws Exception {
        // Decompresses, not compresses: output goes beside the source with .gz removed from the
        // path, then the source is deleted.
        decompressPath(path, true, null);
    }

    public static void compressFileTo(File file, boolean deleteSourch, String destFilePath)
            throws Exception {


        FileInputStream fin = new FileInputStream(file);

        // The default target is the source path plus .gz, so "a.log" becomes "a.log.gz"; a
        // non-empty destFilePath replaces it as a full file path.
        String targetPath = file.getPath() + GZIP_SUFFIX;
        if (!TextUtils.isEmpty(destFilePath)) {
            targetPath = destFilePath;
        }

        FileOutputStream fout = new FileOutputStream(targetPath);


        compressStream(fin, fout);


        fin.close();

        fout.flush();
        fout.close();
        // The source is deleted only after the output has been written and closed.
        if (deleteSourch) {
            file.delete();
        }
    }


    /**
     * 压缩流数据
     *
     * @param input  需要压缩的数据源
     * @param output 数据压缩后的存储地点
     * @throws Exception
     */
    public static void compressStream(InputStream input, OutputStream output) throws Exception {
        // Closing gzout writes the GZIP trailer and also closes output, while input stays open for
        // the caller to close.
        GZIPOutputStream gzout = new GZIPOutputStream(output);
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            // Copies until read returns -1; a read of zero bytes writes nothing and the loop goes
            // on.
            int i = input.read(buffer, 0, buffer.length);
            if (i == -1)
                break;
            gzout.write(buffer, 0, i);
        }
        gzout.flush();
        gzout.close();
    }


    public static void compressPath(String sourcHPath, boolean deleteSourch)
            throws Exception {
        File file = new File(sourcHPath);

        compressFileTo(file, deleteSourch, null);

    }


    public static void decompressPath(String sourcHPath, boolean deleteSourch, String destFilePath)
            throws Exception {

        File file = new File(sourcHPath);

        decompressFileTo(file, deleteSourch, destFilePath);

    }


    public static void decompressFileTo(File file, boolean deleteSourch, String destFilePath)
            throws Exception {

        FileInputStream fin = new FileInputStream(file);

        // replace removes every ".gz" in the whole path, so "/x/a.log.gz" becomes "/x/a.log".
        String targetPath = file.getPath().replace(GZIP_SUFFIX, "");

        FileOutputStream fout = null;
        // A destination is treated as a directory, created if missing, and the output keeps the
        // source file name minus .gz, for example dest/a.log.
        if (null != destFilePath && !destFilePath.isEmpty()) {
            File destFile = new File(destFilePath);
            if (!destFile.exists())
                destFile.mkdirs();
            String fname = file.getName();
            fout = new FileOutputStream(destFilePath+ File.separator + fname.replace(GZIP_SUFFIX, ""));

        } else {
            fout = new FileOutputStream(targetPath);
        }


        decompressStream(fin, fout);

        fin.close();
        fout.flush();
        fout.close();


        // The source is deleted only after decompression finished and the output was closed.
        if (deleteSourch) {
            file.delete();
        }
    }

    /**
     * 解压流数据
     *
     * @param input
     * @param output
     * @throws Exception
     */
    public static void decompressStream(InputStream input, OutputStream output)
            throws Exception {
        // The GZIP header is read in the constructor, so input that is not GZIP fails here;
        // closing gzin also closes input, while output stays open.
        GZIPInputStream gzin = new GZIPInputStream(input);
        byte[] buffer = new byte[BUFFER_SIZE];

        int offset = -1;
        while ((offset = gzin.read(buffer, 0, buffer.length)) != -1) {
            output.write(buffer, 0, offset);
        }
        gzin.close();

    }


    /**
     * 压缩一个文件，并删除原文件
     */
    public static void compressFileAndDelete(File file) throws Exception {
        String path = file.getPath();
        compressPath(path, true);
    }


    /**
     * 解压一个文件，文件名与原文件相同，并删除原文件
     *
     * @param file
     * @throws Exception
     */
    public static void decompressFileAndDelete(File file)
            throws Exception {

        // Output goes beside the source with .gz removed from the path.
        decompressFileTo(file, true, null);
    }


    /**
     * 复制并压缩文件
     *
     * @param srcFilePath  需要读取的源文件名
     * @param desFilePath  压缩后文件的目标文件名
     */
    public static void compressFileCopy(String srcFilePath, String desFilePath)
            throws Exception {
        // Unlike compressFileTo, the destination path is used exactly as given and the source is
        // kept.
        FileInputStream fin = new FileInputStream(srcFilePath);
        FileOutputStream fout = new FileOutputStream(desFilePath);
        compressStream(fin, fout);
        fin.close();
        fout.flush();
        fout.close();
    }

    /**
     * 压缩字符
     *
     * @param data
     * @return
     */
    public static byte[] compressBytes(byte[] data) throws Exception {
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        compressStream(input, output);
        // toByteArray still works after compressStream closed the stream, since closing a
        // ByteArrayOutputStream has no effect.
        byte[] b = output.toByteArray();
        output.flush();
        output.close();
        input.close();
        return b;
    }


    /**
     * 复制并解压文件
     *
     * @param srcFilePath  需要读取的源文件名
     * @param desFilePath 保存解压后数据的文件名
     * @throws Exception
     */

    public static void decompressFileCopy(String srcFilePath, String desFilePath)
            throws Exception {

        // Decompresses into desFilePath exactly as given; the source file is kept.
        FileInputStream fin = new FileInputStream(srcFilePath);
        FileOutputStream fout = new FileOutputStream(desFilePath);
        decompressStream(fin, fout);
        fin.close();
        fout.flush();
        fout.close();
    }

    /**
     * 数据解压
     *
     * @param data
     * @return
     * @throws Exception
     */
    public static byte[] decompressBytes(byte[] data) throws Exception {
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // decompressStream closes the input but not output, so the bytes are copied out before
        // output is closed here.
        decompressStream(input, output);
        byte[] b = output.toByteArray();
        output.flush();
        output.close();
        input.close();
        return b;
    }
}
