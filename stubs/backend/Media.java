package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Part of the replacement for the app's backend, which cannot be had: makes the seed images
 * (plain PNGs) and music (silent WAVs) that the replacement server serves, and reads the length
 * of uploaded audio (AMR frames or a WAV header).
 */
final class Media {

    private static final int[] AMR_NB_FRAME = {12, 13, 15, 17, 19, 20, 26, 31, 5, 6, 5, 5, 0, 0, 0, 0};
    private static final int[] AMR_WB_FRAME = {17, 23, 32, 36, 40, 46, 50, 58, 60, 5, 0, 0, 0, 0, 0, 0};

    private Media() {
    }

    /** A PNG of one colour (0xRRGGBB). */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write((rgb >> 16) & 0xFF);
                    raw.write((rgb >> 8) & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(packed)) {
                deflater.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write((v >>> 16) & 0xFF);
        out.write((v >>> 8) & 0xFF);
        out.write(v & 0xFF);
    }

    /** Silence as an 8 kHz, 8-bit mono WAV of the given length. */
    static byte[] silentWav(int seconds) {
        int rate = 8000;
        int size = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, 36 + size, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, rate, 4);
        writeLe(out, rate, 4);
        writeLe(out, 1, 2);
        writeLe(out, 8, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, size, 4);
        for (int i = 0; i < size; i++) {
            out.write(0x80);
        }
        return out.toByteArray();
    }

    private static void writeLe(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((v >>> (8 * i)) & 0xFF);
        }
    }

    private static int readLe(byte[] b, int pos, int bytes) {
        int v = 0;
        for (int i = bytes - 1; i >= 0; i--) {
            v = (v << 8) | (b[pos + i] & 0xFF);
        }
        return v;
    }

    /** Length in whole seconds (rounded) of AMR-NB, AMR-WB or WAV audio; 0 for anything else. */
    static int audioSeconds(byte[] b) {
        if (startsWith(b, "#!AMR-WB\n")) {
            return Math.round(amrFrames(b, 9, AMR_WB_FRAME) * 20 / 1000f);
        }
        if (startsWith(b, "#!AMR\n")) {
            return Math.round(amrFrames(b, 6, AMR_NB_FRAME) * 20 / 1000f);
        }
        if (startsWith(b, "RIFF") && b.length >= 12 && new String(b, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
            int pos = 12;
            int byteRate = 0;
            while (pos + 8 <= b.length) {
                String id = new String(b, pos, 4, StandardCharsets.US_ASCII);
                int size = readLe(b, pos + 4, 4);
                if (id.equals("fmt ") && pos + 16 <= b.length) {
                    byteRate = readLe(b, pos + 16, 4);
                } else if (id.equals("data") && byteRate > 0) {
                    int data = Math.min(size, b.length - pos - 8);
                    return Math.round(data / (float) byteRate);
                }
                pos += 8 + size + (size & 1);
            }
        }
        return 0;
    }

    private static int amrFrames(byte[] b, int pos, int[] sizes) {
        int frames = 0;
        while (pos < b.length) {
            int type = (b[pos] >> 3) & 0x0F;
            pos += 1 + sizes[type];
            frames++;
        }
        return frames;
    }

    private static boolean startsWith(byte[] b, String head) {
        byte[] h = head.getBytes(StandardCharsets.US_ASCII);
        if (b.length < h.length) {
            return false;
        }
        for (int i = 0; i < h.length; i++) {
            if (b[i] != h[i]) {
                return false;
            }
        }
        return true;
    }

    /** Content type for a file extension such as ".jpg". */
    static String contentType(String ext) {
        switch (ext) {
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".webp":
                return "image/webp";
            case ".amr":
                return "audio/amr";
            case ".wav":
                return "audio/wav";
            case ".mp3":
                return "audio/mpeg";
            case ".mp4":
                return "video/mp4";
            default:
                return "application/octet-stream";
        }
    }
}
