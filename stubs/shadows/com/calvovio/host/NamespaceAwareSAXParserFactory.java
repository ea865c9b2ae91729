// Host-side stand-in for Android's SAXParserFactory default: on Android the parsers that
// SAXParserFactory.newInstance() makes fill localName; the JDK's default factory is not
// namespace-aware and leaves it empty. Selected for the test JVM by
// src/test/resources/META-INF/services/javax.xml.parsers.SAXParserFactory; builds the JDK's parsers,
// namespace-aware unless the caller turns it off.
package com.calvovio.host;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class NamespaceAwareSAXParserFactory extends SAXParserFactory {
    private final Map<String, Boolean> features = new LinkedHashMap<String, Boolean>();

    public NamespaceAwareSAXParserFactory() {
        setNamespaceAware(true);
    }

    private SAXParserFactory jdkFactory() throws ParserConfigurationException, SAXNotRecognizedException,
            SAXNotSupportedException {
        SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
        factory.setNamespaceAware(isNamespaceAware());
        factory.setValidating(isValidating());
        for (Map.Entry<String, Boolean> feature : features.entrySet()) {
            factory.setFeature(feature.getKey(), feature.getValue());
        }
        return factory;
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return jdkFactory().newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value) throws ParserConfigurationException,
            SAXNotRecognizedException, SAXNotSupportedException {
        features.put(name, value);
        try {
            jdkFactory();
        } catch (ParserConfigurationException | SAXNotRecognizedException | SAXNotSupportedException e) {
            features.remove(name);
            throw e;
        }
    }

    @Override
    public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException,
            SAXNotSupportedException {
        Boolean value = features.get(name);
        return value != null ? value : jdkFactory().getFeature(name);
    }
}
