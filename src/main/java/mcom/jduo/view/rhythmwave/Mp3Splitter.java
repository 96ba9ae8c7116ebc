/*
 * Static helpers that prepare and cut MP3 files. stripId3Tags copies a file without its leading
 * ID3v2 block and trailing 128-byte ID3v1 tag. readFrameSizes walks the stripped file and records
 * each frame's byte length. cutSegment sums those lengths to turn start and end values into byte
 * offsets and copies that span. The calls go in that order, with the stripped path passed to the
 * later two; cutSegment deletes its input file when done.
 */
package mcom.jduo.view.rhythmwave;

import android.util.Log;

import com.zalrabex.bl.log.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class Mp3Splitter {

    /**
     * Looks up a 4-bit header index; the first and last entries are 0, which readFrameSizes treats
     * as an invalid frame.
     */
    private static int bitrateFromIndex(final int index) {
        final int values[] = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
        return values[index];
    }

    /**
     * Looks up a 2-bit header index; the last entry is 0 and is rejected the same way.
     */
    private static int sampleRateFromIndex(final int index) {
        final int values[] = {44100, 48000, 32000, 0};
        return values[index];
    }

    // 每个帧Frame的持续时间是固定的，如M3V1格式下是26Ms，不管是64Kbps还是96Kbps，一个帧的播放时间都是26Ms。
    // 播放一个帧的时间=1帧规定的采样数量（固定，总是1152Frames/sample）*1000/采样率，单位是毫秒
    // 读取文件中每个帧的字节长度，遇到无效帧头时返回null
    public static List<Integer> readFrameSizes(String path) {

        // Walks frames by reading a 4-byte header at pos and jumping ahead by that frame's length.
        // The file must start on a frame header, as stripId3Tags output does. The first header
        // with a zero bitrate or sample rate returns null and discards sizes already collected; a
        // file that cannot be opened for reading returns null too.
        File f = new File(path);
        int pos = 0;
        List<Integer> res = new ArrayList<Integer>();
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(f, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        while (pos < f.length()) {
            byte[] data = new byte[4];
            try {
                file.seek(pos);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                file.read(data);

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Third header byte: the top four bits give the bitrate index, the next two bits the
            // sample-rate index, and the next bit the padding flag.
            int bitrate = bitrateFromIndex((data[2] >> 4) & 0x0f) * 1000;
            int samplerate = sampleRateFromIndex((data[2] >> 2) & 0x03);
            int padding = (data[2] >> 1) & 0x01;
            // For bitrate index 9 (128000), sample-rate index 0 (44100) and padding 1:
            // 128000*144/44100 = 417 in integer math, plus 1 gives 418 bytes.
            int len = (bitrate == 0 || samplerate == 0) ? -1 : (bitrate * 144 / samplerate + padding);
            if (len == -1) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
            Log.e("lenlenlen", "len:" + len);
            res.add(len);
            pos += len;

        }
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Writes an intermediate copy to path+"01", then the result to path+"001", deletes the
     * intermediate, and returns the result's absolute path. I/O errors propagate to the caller.
     */
    public static String stripId3Tags(String path) throws IOException {
        File file1 = new File(path);
        String rewrite = path+"01";
        //去除ID3信息后的文件路径
        String endPath = path+"001";
        File file2 = new File(rewrite);
        File endPath2 = new File(endPath);
        RandomAccessFile inputStream = new RandomAccessFile(file1, "rw");
        FileOutputStream outputStream = new FileOutputStream(file2);
        //如果当前文件头的3个字节为ID3(因为MP3的ID3V2信息在文件头，而ID3V1在文件尾)
        byte[] buffer = new byte[3];
        inputStream.read(buffer);//从文件头读取3个字节的数据存入buffer
        String string = new String(buffer);//转为字符串
        if (string.equals("ID3")) {//读取ID3V2信息
            inputStream.seek(6);
            int bytesRead;
            byte[] bArray = new byte[4];
            inputStream.read(bArray);
            int Id3size = 0;
            // The four size bytes keep seven bits each; for bytes 00 00 02 01 the size is 2<<7 + 1
            // = 257, so audio starts at offset 267.
            Id3size += ((bArray[0] & 0x7f) << 21);
            Id3size += ((bArray[1] & 0x7f) << 14);
            Id3size += ((bArray[2] & 0x7f) << 7);
            Id3size += (bArray[3] & 0x7f);

            inputStream.seek(Id3size + 10);
            //头部共10字节，其中后面的4个字节以每字节低7位表示不包括此10个字节在内的ID3V2的大小。这样直接seek到inputStream的（ID3大小+10），即MP3真正开始的地方读取数据转换成文件流。
            byte[] buffer2 = new byte[4096];
            while ((bytesRead = inputStream.read(buffer2)) != -1) {
                outputStream.write(buffer2, 0, bytesRead);
            }

            outputStream.close();
            inputStream.close();//关闭文件流
        } else {//没有ID3V2信息，直接将文件全部存一份以备复制ID3V1用。
            inputStream.seek(0);

            int bytesRead;
            byte[] buffer2 = new byte[4096];
            while ((bytesRead = inputStream.read(buffer2)) != -1) {
                outputStream.write(buffer2, 0, bytesRead);
            }
            outputStream.close();
            inputStream.close();
        }

        //对于ID3V1，则在文件尾，长度是128bytes，以TAG开头，随同3个字节。现在读取临时文件尾部的3个字节，判断是否为TAG
        inputStream = new RandomAccessFile(file2, "rw");

        byte[] bufferTAG = new byte[3];
        // Reads the first three of the last 128 bytes. A file shorter than 128 bytes makes the
        // seek offset negative, and seek throws IOException.
        inputStream.seek(inputStream.length() - 128);
        inputStream.read(bufferTAG);
        String StringTAG = new String(bufferTAG);
        if (StringTAG.equals("TAG")) {//如果有TAG，跳过此128个字节，写入文件
            outputStream = new FileOutputStream(endPath2);
            inputStream.seek(0);
            // Reads the whole file minus its last 128 bytes into memory in one array.
            byte[] bArray = new byte[(int) (inputStream.length() - 128)];
            inputStream.read(bArray);
            outputStream.write(bArray);
            inputStream.close();
            outputStream.close();
        } else {
            outputStream = new FileOutputStream(endPath2);
            inputStream.seek(0);
            int bytesRead;//无ID3V1信息，直接读取该文件，写入另一个文件
            byte[] bArray = new byte[4096];
            while ((bytesRead = inputStream.read(bArray)) != -1) {
                outputStream.write(bArray, 0, bytesRead);
            }
            inputStream.close();
            outputStream.close();
        }
        if(file2.exists()){
            file2.delete();
        }
        // 去除ID3信息后的MP3
        return endPath2.getAbsolutePath();
    }

    /**
     * Converts start and end to frame indexes by dividing by 26122 and copies the bytes from the
     * start frame up to, but not including, the end frame. It returns null when the indexes are
     * out of order or out of range.
     */
    public static String cutSegment(String in, String out, List<Integer> in_segments, double start, double end) throws IOException {
        //in既去除ID3信息后的文件;
        // 按每帧26122换算出起止帧序号，再按帧长截取成MP3
        File inputFilestripId3Tags = new File(in);
        // For example, start 52244 and end 130610 give frames 2 and 5, so the copy covers the
        // bytes of frames 2, 3 and 4.
        int x = (int) (start / 26122);
        int y = (int) (end / 26122);
        // y may equal the list size, in which case the end offset is the sum of every frame
        // length, that is, the file's end.
        if (x > y || x < 0 || y < 0 || y > in_segments.size()) {
            DebugLog.e("subMp3：" + x + "---" + y + "===" + in_segments.size());
            return null;
        }
        //获取要切割音频的起始位置字节
        long start_b = 0;
        long end_b = 0;
        for (int i = 0; i < x; i++) {
            start_b += in_segments.get(i);
        }
        for (int i = 0; i < y; i++) {
            end_b += in_segments.get(i);
        }

        //音频切割
        RandomAccessFile inputStream3 = new RandomAccessFile(inputFilestripId3Tags, "rw");
        inputStream3.seek(start_b);
        // 输出截取后的MP3
        File outputFile3 = new File(out);
        FileOutputStream outputStream2 = new FileOutputStream(outputFile3);
        // The whole span is held in one array and read with a single read call.
        byte[] mp3SubByte = new byte[(int) (end_b - start_b)];
        inputStream3.read(mp3SubByte);
        outputStream2.write(mp3SubByte);
        inputStream3.close();
        outputStream2.close();

        //删除中间文件
        File file2 = new File(in);
        if(file2.exists()){
            file2.delete();
        }

        return outputFile3.getAbsolutePath();
    }
}
