/*
 * Turns an XML string into a campaign message holding image entries, an HTML text, a link with its
 * description, an active flag and a background color. All parsing happens once in the constructor,
 * which fills the fields that the getters then return; the setters can overwrite any parsed value
 * afterwards. A parse error is printed and swallowed, so the object keeps whatever was read before
 * the error, and images is never null unless setImages passes null.
 */
package ch.ti.csi.vostrapolizia.model.campagna;

import android.graphics.Color;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DtCommunication {

    private List<String> images;
    private String htmlText;
    private String link;
    private String linkDescription;
    private boolean isActive;
    /**
     * An Android color int; it stays 0 when no background tag is read or its value cannot be
     * parsed.
     */
    private int background;


    public DtCommunication(final String xml) {
        // Created before parsing because decodeXml appends to this list.
        images = new ArrayList<>();
        try {
            decodeXml(xml);
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public void setLinkDescription(String linkDescription) {
        this.linkDescription = linkDescription;
    }

    private void decodeXml(final String xmlString) throws XmlPullParserException, IOException {

        // Tags are matched by name at any nesting depth, and unknown tags are skipped.
        final XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xmlString));
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("image".equals(name)) {

                    // Each image tag adds one entry, while link, description, text, active and
                    // background overwrite their field, so the last such tag wins.
                    images.add(parser.nextText());

                } else if ("link".equals(name)) {

                    link = parser.nextText();

                } else if ("description".equals(name)) {

                    linkDescription = parser.nextText();

                } else if ("text".equals(name)) {

                    htmlText = parser.nextText();

                } else if ("active".equals(name)) {

                    // Only the exact text "1" counts as active; "true", " 1" or "0" all give
                    // false.
                    isActive = parser.nextText().equals("1");

                } else if ("background".equals(name)) {

                    try {
                        // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example
                        // "#FF0000" gives 0xFFFF0000, while an unparseable value leaves background
                        // at its earlier value.
                        background = Color.parseColor(parser.nextText());
                    }catch (IllegalArgumentException e){}

                }
            }

            eventType = parser.next();
        }
    }

    public boolean hasImages() {
        // True once at least one image tag has been read.
        return images.size() > 0;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
