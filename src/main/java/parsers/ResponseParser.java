/*
 * Walks an ECP device-info XML string with an Android pull parser and copies the text of six known
 * tags into a new RemoteDevice. Tags are matched by name wherever they appear, and all others are
 * skipped.
 */
package parsers;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

import rokumodels.RemoteDevice;

/**
 * Reads the XML answers of ECP: the device-info element.
 */
public class ResponseParser {

    public RemoteDevice parseDeviceInfo(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = newParser(xml);
        RemoteDevice device = new RemoteDevice();
        boolean found = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if (tag.equals("device-info")) {
                // Records that the root element was seen; without it the parse fails even if child
                // tags matched.
                found = true;
            } else if (tag.equals("device-id")) {
                // nextText returns the element's text and moves to its end tag; a repeated tag
                // overwrites the earlier value, and an absent tag leaves the field at its default.
                device.deviceId = parser.nextText();
            } else if (tag.equals("serial-number")) {
                device.serialNumber = parser.nextText();
            } else if (tag.equals("vendor-name")) {
                device.vendorName = parser.nextText();
            } else if (tag.equals("model-name")) {
                device.modelName = parser.nextText();
            } else if (tag.equals("friendly-device-name")) {
                device.friendlyName = parser.nextText();
            } else if (tag.equals("user-device-name")) {
                device.userDeviceName = parser.nextText();
            }
        }
        if (!found) {
            // Input with no device-info element, such as an error page, is rejected instead of
            // yielding an empty device.
            throw new XmlPullParserException("no device-info element");
        }
        return device;
    }

    public final XmlPullParser newParser(String xml) throws XmlPullParserException {
        // A fresh parser per call, so calls share no parser state.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return parser;
    }
}
