// Part of the local replacement of the app's web service (not a stand-in for a library): the
// content bundles it serves, read from its data folder on every request.
package org.elvotec.stubs.webservice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.zip.Deflater;

/**
 * A data folder holds one sub-folder per bundle; the folder's name is the bundle id. Each has
 * <ul>
 *   <li>metadata.properties: year (e.g. 2026), quarter (1 to 4), type ("devotions" or "resources");</li>
 *   <li>content.json: the bundle's JSON array (devotions or resources as the app stores them);</li>
 *   <li>cover.jpg or cover.png, optional: the quarter's cover image.</li>
 * </ul>
 * A bundle's md5 is that of its content.json. Folders that lack these or hold bad metadata are
 * left out.
 */
final class ContentLibrary {
    static final String METADATA = "metadata.properties";
    static final String CONTENT = "content.json";
    private static final String[] COVERS = {"cover.jpg", "cover.jpeg", "cover.png"};
    private static final Pattern ID = Pattern.compile("[A-Za-z0-9][A-Za-z0-9._-]*");

    private final File folder;

    ContentLibrary(File folder) {
        this.folder = folder;
    }

    static final class Bundle {
        final String id;
        final int year;
        final int quarter;
        final String type;
        final File content;
        final File cover;

        Bundle(String id, int year, int quarter, String type, File content, File cover) {
            this.id = id;
            this.year = year;
            this.quarter = quarter;
            this.type = type;
            this.content = content;
            this.cover = cover;
        }

        byte[] content() throws IOException {
            return Files.readAllBytes(content.toPath());
        }

        String md5() throws IOException {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(content());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        /** content.json compressed as a zlib stream. */
        byte[] compressedContent() throws IOException {
            Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
            try {
                deflater.setInput(content());
                deflater.finish();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                while (!deflater.finished()) {
                    int count = deflater.deflate(buffer);
                    out.write(buffer, 0, count);
                }
                return out.toByteArray();
            } finally {
                deflater.end();
            }
        }
    }

    List<Bundle> bundles() {
        List<Bundle> bundles = new ArrayList<>();
        File[] children = folder.listFiles(File::isDirectory);
        if (children == null) {
            return bundles;
        }
        Arrays.sort(children);
        for (File child : children) {
            Bundle bundle = read(child);
            if (bundle != null) {
                bundles.add(bundle);
            }
        }
        return bundles;
    }

    /** The bundle of that id, or null. */
    Bundle find(String id) {
        if (id == null || !ID.matcher(id).matches()) {
            return null;
        }
        File child = new File(folder, id);
        return child.isDirectory() ? read(child) : null;
    }

    private static Bundle read(File dir) {
        String id = dir.getName();
        File metadataFile = new File(dir, METADATA);
        File content = new File(dir, CONTENT);
        if (!ID.matcher(id).matches() || !metadataFile.isFile() || !content.isFile()) {
            return null;
        }
        Properties metadata = new Properties();
        try (InputStream in = Files.newInputStream(metadataFile.toPath())) {
            metadata.load(in);
            int year = Integer.parseInt(metadata.getProperty("year", "").trim());
            int quarter = Integer.parseInt(metadata.getProperty("quarter", "").trim());
            String type = metadata.getProperty("type", "").trim();
            if (quarter < 1 || quarter > 4 || !(type.equals("devotions") || type.equals("resources"))) {
                System.err.println("webservice: bad metadata in " + metadataFile + ", bundle left out");
                return null;
            }
            File cover = null;
            for (String name : COVERS) {
                File candidate = new File(dir, name);
                if (candidate.isFile()) {
                    cover = candidate;
                    break;
                }
            }
            return new Bundle(id, year, quarter, type, content, cover);
        } catch (IOException | NumberFormatException e) {
            System.err.println("webservice: cannot read " + metadataFile + " (" + e + "), bundle left out");
            return null;
        }
    }
}
