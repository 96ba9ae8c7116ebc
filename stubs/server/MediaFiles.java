// Part of the API stand-in (see ApiServer): the files that seed rows and answers link as
// ${base}/media/<name>. A file of that name in stubs/server/media/ is served as it is; else the
// kinds the app downloads are made from the state: an exam photo as uploaded, a PDF page naming
// the file, a plain score image, a preset bar's picture drawn from its notes, a follow-time
// practice package (score image, 1.json holding the practice's bar data from the seed, silent
// backing, solo, click and count-in tracks as long as its bars), a sing-along package (pictures
// and tracks of a drive file), an update package, a second of silence for a track, the join QR
// code of a class or campus (qr/class/ID.png, qr/school/ID.png: its join page's link); and a plain
// page for each ${base}/pages/NAME.html or other path under ${base}/pages/. Video is not made: 404.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class MediaFiles {
    private MediaFiles() {
    }

    /** The bytes of /media/<name>, or null when there is no such file. */
    static byte[] read(String name, Store store, String base) throws IOException {
        Path dir = ApiServer.seedPath().toAbsolutePath().getParent().resolve("media");
        Path file = dir.resolve(name).normalize();
        if (file.startsWith(dir) && Files.isRegularFile(file)) {
            return Files.readAllBytes(file);
        }
        String lower = name.toLowerCase(java.util.Locale.ROOT);
        if (name.startsWith("photo/")) {
            String fileName = name.substring(6).replaceFirst("^mark_", "");
            JsonObject photo = store.find("examPhotos", "file_name", fileName);
            String image = photo == null ? "" : Api.s(photo, "image").replaceFirst("^data:[^,]*,", "");
            return image.isEmpty() ? null : Base64.getMimeDecoder().decode(image);
        }
        if (name.matches("qr/(class|school)/[^/]+\\.png")) {
            String kind = name.split("/")[1], id = name.split("/")[2].replaceFirst("\\.png$", "");
            return store.find(kind.equals("class") ? "tClasses" : "tSchools", "id", id) == null ? null
                    : qr(base + "/pages/join.html?" + kind + "=" + id);
        }
        if (lower.endsWith(".pdf")) {
            return pdf(name);
        }
        JsonObject section = store.find("sections", "Url", "${base}/media/" + name);
        if (section != null) {
            return bar(com.google.gson.JsonParser.parseString(Api.s(section, "Content")));
        }
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return image(lower.endsWith(".png") ? "png" : "jpg");
        }
        if (lower.endsWith(".mp3")) {
            return silence(1000);
        }
        if (lower.endsWith(".apk")) {
            // an update package is a zip, as an APK is; nothing installs from it here
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(buf)) {
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write("Manifest-Version: 1.0\n".getBytes(StandardCharsets.US_ASCII));
            }
            return buf.toByteArray();
        }
        if (lower.endsWith(".zip")) {
            JsonObject train = store.find("textbookTrains", "res_url", "${base}/media/" + name);
            if (train == null) {
                JsonObject sing = store.find("cloudFiles", "Url", "${base}/media/" + name);
                return sing == null ? null : singAlong(name, sing);
            }
            JsonObject bars = train.getAsJsonObject("config");
            // a bar lasts nomalft quarter notes at nomalSpeed a minute
            int bar = Api.n(bars, "nomalft") * 60000 / Math.max(1, Api.n(bars, "nomalSpeed"));
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(buf)) {
                zip.putNextEntry(new ZipEntry("1.png"));
                zip.write(image("png"));
                zip.putNextEntry(new ZipEntry("1.json"));
                zip.write(String.valueOf(bars).getBytes(StandardCharsets.UTF_8));
                for (String track : new String[]{"banzou.mp3", "yueqi.mp3", "jiepai.mp3"}) {
                    zip.putNextEntry(new ZipEntry(track));
                    zip.write(silence(bar * Api.n(bars, "totalBarNum")));
                }
                zip.putNextEntry(new ZipEntry("yubeipai.mp3"));
                zip.write(silence(bar));
            }
            return buf.toByteArray();
        }
        return null;
    }

    /** A plain page for ${base}/pages/NAME.html (or another path under pages/), titled with its name. */
    static byte[] page(String name) {
        String title = name.replaceFirst("\\.html$", "").replaceAll("[<>&\"]", "");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A sing-along package as the drive file describes it: in a folder named as the zip, its Pages
     * pictures image_1.png… and its Tracks, with sort.json giving their order.
     */
    private static byte[] singAlong(String name, JsonObject file) throws IOException {
        String dir = name.substring(name.lastIndexOf('/') + 1, name.length() - 4) + "/";
        JsonArray tracks = file.getAsJsonArray("Tracks");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            for (int i = 1; i <= Api.n(file, "Pages"); i++) {
                zip.putNextEntry(new ZipEntry(dir + "image_" + i + ".png"));
                zip.write(image("png"));
            }
            for (JsonElement track : tracks) {
                zip.putNextEntry(new ZipEntry(dir + track.getAsString()));
                zip.write(silence(1000));
            }
            zip.putNextEntry(new ZipEntry(dir + "sort.json"));
            zip.write(tracks.toString().getBytes(StandardCharsets.UTF_8));
        }
        return buf.toByteArray();
    }

    /** ms of silence, 8 kHz mono 16-bit PCM in a WAV file (players sniff the content). */
    private static byte[] silence(int ms) {
        int data = 16 * ms;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        return b.array();
    }

    /** A white A4-shaped page, a staff of five lines on it. */
    private static byte[] image(String format) throws IOException {
        BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 400);
        g.setColor(Color.BLACK);
        for (int i = 0; i < 5; i++) {
            g.drawLine(20, 60 + 8 * i, 280, 60 + 8 * i);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** A QR code of the text, black on white with a margin, as a PNG. */
    private static byte[] qr(String text) throws IOException {
        com.google.zxing.common.BitMatrix m;
        try {
            m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A bar's picture: on one line, a note head and stem per note, spaced by its duration (a dot when dotted). */
    private static byte[] bar(JsonElement content) throws IOException {
        java.util.List<JsonObject> notes = new java.util.ArrayList<>();
        java.util.ArrayDeque<JsonElement> todo = new java.util.ArrayDeque<>(java.util.List.of(content));
        while (!todo.isEmpty()) {
            JsonElement e = todo.poll();
            if (e.isJsonArray()) {
                e.getAsJsonArray().forEach(todo::add);
            } else if (e.isJsonObject() && e.getAsJsonObject().has("noteArray")) {
                e.getAsJsonObject().getAsJsonArray("noteArray").forEach(n -> notes.add(n.getAsJsonObject()));
            }
        }
        double total = 0;
        for (JsonObject n : notes) {
            total += n.get("duration").getAsDouble();
        }
        BufferedImage img = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 100);
        g.setColor(Color.BLACK);
        g.drawLine(10, 64, 290, 64);
        double at = 0;
        for (JsonObject n : notes) {
            int x = 20 + (int) (260 * at / Math.max(total, 1e-9));
            g.fillOval(x, 59, 14, 10);
            g.drawLine(x + 13, 64, x + 13, 24);
            if (Api.n(n, "floatDotNum") > 0) {
                g.fillOval(x + 18, 60, 4, 4);
            }
            at += n.get("duration").getAsDouble();
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF whose text is the file's name. */
    private static byte[] pdf(String name) {
        String text = "(" + name.replaceAll("[()\\\\]", "_") + ")";
        String stream = "BT /F1 18 Tf 72 720 Td " + text + " Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : at) {
            pdf.append(String.format("%010d 00000 n \n", o));
        }
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
