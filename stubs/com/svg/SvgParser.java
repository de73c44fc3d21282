// Hands on to AndroidSVG 1.2.1: SvgParser.parse(stream, width, height).getPicture(), as
// SvgImageView.renderSvg calls it, reads the SVG with SVG.getFromInputStream (which closes the
// stream) and renders it with renderToPicture(width, height).
package com.svg;

import android.graphics.Picture;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

public class SvgParser {
    private final Picture picture;

    private SvgParser(Picture picture) {
        this.picture = picture;
    }

    /**
     * Throws IllegalArgumentException when the stream holds no valid SVG.
     */
    public static SvgParser parse(InputStream in, int width, int height) {
        try {
            return new SvgParser(SVG.getFromInputStream(in).renderToPicture(width, height));
        } catch (SVGParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Picture getPicture() {
        return picture;
    }
}
