/*
 * Maps MIME types to icon resources and to file extensions, and strips the parameters off a MIME
 * type string.
 */
package com.welnevel.videodownloader.util;

import android.webkit.MimeTypeMap;

import com.mp4video.downloader.free.R;

/**
 * Provides utilities related to MimeType
 *
 */
public class MimeUtils {
    public static int getMimeIconRes(String mime) {
        int imgId = R.drawable.mime_unknown;

        if (mime != null) {
            // Lowercasing makes the checks case-insensitive. The first matching branch wins, so
            // the order settles overlaps: application/pdf gets the PDF icon before the generic
            // application check, application/xhtml+xml gets the application icon, and text/html
            // gets the HTML icon rather than the text icon.
            mime = mime.toLowerCase();

            if (mime.startsWith("image"))
                imgId = R.drawable.mime_image;
            else if (mime.equals("application/pdf"))
                imgId = R.drawable.mime_application_pdf;
            else if (mime.startsWith("application"))
                imgId = R.drawable.mime_application;
            else if (mime.endsWith("/css"))
                imgId = R.drawable.mime_css;
            else if (mime.contains("html"))
                imgId = R.drawable.mime_text_html;
            else if (mime.contains("xml"))
                imgId = R.drawable.mime_text_xml;
            else if (mime.startsWith("video"))
                imgId = R.drawable.mime_video;
            else if (mime.startsWith("audio"))
                imgId = R.drawable.mime_audio;
            else if (mime.startsWith("text"))
                imgId = R.drawable.mime_text;
            else if (mime.contains("octet"))
                imgId = R.drawable.mime_octet;
        }

        return imgId;
    }

    public static String getExtensionForMime(String mime, String extension) {
        if (mime != null) {
            // FLV types are answered before the platform map is asked. When the map does return an
            // extension, it overrides the default that was passed in.
            if (mime.endsWith("x-flv"))
                return "flv";

            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);

            if (ext != null)
                extension = ext;
        }

        return extension;
    }

    public static String getMimeBase(String mimeType, String defValue) {
        // Keeps everything before the first semicolon, so video/mp4; codecs=avc1 becomes
        // video/mp4, while a type with no parameters is returned whole.
        return mimeType != null ? mimeType.split(";")[0] : defValue;
    }
}
