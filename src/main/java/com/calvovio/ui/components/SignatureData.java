package com.calvovio.ui.components;

import android.graphics.Point;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Binary signature layout, read and written in this order: id string, width, height, line count,
 * then for each line a point count and its x/y pairs as 32-bit ints.
 */
public class SignatureData {

	public static String SignatureId = "signature";         // 9 chars

	private int _width;                                     // 4 bytes
	private int _height;                                    // 4 bytes
	private ArrayList _lines;

	public int Width;
	public int Height;
	public ArrayList Lines;

	public static ByteArrayOutputStream stream = null;
	public static int bitsIndex = 0;

	/**
	 * Creates a SignatureData instance from a binary stream.
	 *
	 * @param bits
	 */
	public SignatureData(byte[] bits) {
		// A copy is a new array to Network, so each pass reads from bitsIndex.
		bits = bits.clone();
		// A failed id match throws, so no reading is done on invalid data.
		if (IsValidStream(bits, bitsIndex) == false) {
			throw new IllegalArgumentException("Invalid data stream.");
		}

		// Read the width/height dimensions.
		_width = (int) Network.GetInt32(bits, bitsIndex);
		_height = (int) Network.GetInt32(bits, bitsIndex);

		// Read the the number of lines.
		Integer linesCount = Network.GetInt32(bits, bitsIndex);
		_lines = new ArrayList(linesCount);

		// Runs linesCount times; a zero count leaves an empty list.
		for (Integer i = 0;  i <= (linesCount - 1); i++) {
			// Read the number of points.
			Integer pointsCount = Network.GetInt32(bits, bitsIndex);
			Point[] points = new Point[pointsCount];

			// Read the points.
			for (int point = 0; point < pointsCount; point++) {
				points[point] = new Point();
				points[point].x = (int)Network.GetInt32(bits, bitsIndex);
				points[point].y = (int)Network.GetInt32(bits, bitsIndex);
			}

			_lines.add(points);
		}
	}

	/**
	 * Return a binary stream of the signature lines data.
	 *
	 * @param width
	 * @param height
	 * @param lines
	 * @return
	 */
	public static byte[] GetBytes(Integer width, Integer height, ArrayList<Point[]> lines) {
		// The stream is static and replaced on every call; the returned array comes from this
		// call's stream.
		stream = new ByteArrayOutputStream();

		// The id goes first so the constructor can check it before reading any dimensions.
		stream = Network.WriteString(stream, SignatureId);

		stream = Network.WriteInt32(stream, width);
		stream = Network.WriteInt32(stream, height);

		stream = Network.WriteInt32(stream, lines.size());
		for (Point[] points : lines) {
			stream = Network.WriteInt32(stream, points.length);

			for (Point point : points) {
				stream = Network.WriteInt32(stream, point.x);
				stream = Network.WriteInt32(stream, point.y);
			}
		}

		return stream.toByteArray();
	}

	/**
	 * True only when the length prefix equals SignatureId's length (9) and those bytes spell
	 * SignatureId.
	 */
	private boolean IsValidStream(byte[] bits, Integer bitsIndex) {
		boolean result = false;

		int idLength = (int) Network.GetInt32(bits, bitsIndex);
		if (idLength == SignatureId.length())
		{
			byte[] id = Network.GetBytes(bits, bitsIndex, idLength);

			byte[] idPart = new byte[idLength];
			for (int i = 0; i < idLength; i++)
			{
				idPart[i] = id[i];
			}

			String strId = new String(idPart);

			if (strId.equals(SignatureId))
			{
				result = true;
			}
		}

		return result;
	}
}
