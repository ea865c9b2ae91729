/*
 * URL helpers: getHost cuts a URL's host down to its last two dot-separated labels, and encode and
 * decode wrap the UTF-8 form codec.
 */
package com.eltatro.util;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLUtil {
	public static String getHost(String url){
		String host = url;

		try {
			URI uri = new URI(url);

			host = uri.getHost();
			if (host == null) {
				return null;
			}

			host = host.replaceAll("^www\\.", "");

			int indexOfLastDot = host.lastIndexOf('.');

			if (indexOfLastDot >= 0) {
				int indexOfPreviousDot = host.lastIndexOf('.', indexOfLastDot - 1);

				if (indexOfPreviousDot >= 0) {
					host = host.substring(indexOfPreviousDot + 1, host.length());
				}
			}

			return host;
		} catch (URISyntaxException ex) {
			// A string that is not a valid URI comes back unchanged.
			return host;
		}
	}

	public static String encode(String original) {
		String encoded = null;
		try {
			// URLEncoder produces form encoding, and these replacements turn spaces into %20 and
			// asterisks into %2A and leave tildes literal.
			encoded = URLEncoder.encode(original,"utf-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		} catch (UnsupportedEncodingException ex) { }
		return encoded;
	}
	
	public static String decode(String encoded) {
		String original = null;
	   	try {
			original = URLDecoder.decode(encoded,"utf-8");
		} catch (UnsupportedEncodingException ex) { }
	   	return original;
	}
}
