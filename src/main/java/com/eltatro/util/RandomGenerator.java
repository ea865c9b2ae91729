/*
 * Static random helpers built mostly on one shared java.util.Random: inclusive integer ranges,
 * picks from arrays, collections and slash-separated strings, capital letters, lottery draws
 * without repeats and character strings. Points and named colours are drawn with Math.random
 * instead.
 */
package com.eltatro.util;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class RandomGenerator 
{
	private static final Random random = new Random();
	
	/**
	 * Both bounds are inclusive and are swapped if given in reverse: (5, 2) becomes min 2 and max
	 * 5, and nextInt(4) gives 0..3, so the result is 2..5.
	 */
	public static int generateFromRange(int min, int max)
	{
		int temp;
		if (min > max)
		{
			temp = min;
			min = max;
			max = temp;
		}
		int diff = max - min;
		int x = random.nextInt(diff + 1);
		return x + min;
	}
	
	public static String generateFromStringArray(String[] input)
	{
		// An empty array gives the range (0, -1), which is swapped to (-1, 0), so the lookup uses
		// index -1 or 0 and throws.
		int i = RandomGenerator.generateFromRange(0, input.length - 1);
		return input[i];
	}
	
	public static String generateFromStringCollection(Collection<String> input)
	{
		return RandomGenerator.generateFromStringArray( input.toArray(new String[0]) );
	}
	
	public static char generateLetter()
	{
		return (char)generateFromRange((int)'A', (int)'Z');
	}
    
    public static List<Integer> generateLottery(Integer maxRange, Integer numbersToGenerate){
       List<Integer> numbersGenerated = new ArrayList<Integer>();
       for(int i = 0 ; i < numbersToGenerate ; i++){
          int nGenerated;
          
          do{
              // Values run from 1 to maxRange, and a draw repeats until it finds an unused value,
              // so numbersToGenerate must not exceed maxRange.
              nGenerated = random.nextInt(maxRange) + 1;
          } while (numbersGenerated.contains(nGenerated));
          
          numbersGenerated.add(nGenerated);
       }
       
       return numbersGenerated;
    }
    
    public static String generateFromString(String valor){
		String[] vetor = valor.split("/");
	
		String outValue = "";
	
		if(vetor.length > 0){
			outValue = vetor[random.nextInt(vetor.length)];
		}
	
		return outValue;
	}
    
    public static String generateString(int length) {
		StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < length; i++) {
	        // Codes 48..121 run from '0' to 'y', which includes the punctuation between the digits
	        // and the letters.
	        sb.append((char)(random.nextInt(74) + 48));
	    }
	    return sb.toString();
	}
    
    
    public static Vector<Point> getRandomLocations(Rect dimensions, int count)
	{
	    Vector<Point> randoms = new Vector<Point>(count);
	
	    for (int i = 0; i < count; i++)
	    {
	        int width = dimensions.right - dimensions.left;
	        int height = dimensions.bottom - dimensions.top;
	        // Math.round lets x reach right and y reach bottom, each end value with half the
	        // weight of an inner one.
	        int x = (int) (dimensions.left + Math.round(width * Math.random()));
	        int y = (int) (dimensions.top + Math.round(height * Math.random()));
	
	        randoms.add(new Point(x,y));
	    }
	    return randoms;
	}
	
	public static Vector<Integer> getRandomColors(int count)
	{
	    String[] barvy = new String[] { "red", "blue", "green", "gray", "cyan", "magenta", "lightgray", "darkgray" };
	
	    Vector<Integer> randoms = new Vector<Integer>(count);
	
	    for (int i = 0; i < count; i++)
	    {
	        int c = Color.parseColor(barvy[(int)Math.round((barvy.length - 1) * Math.random())]);
	        randoms.add(c);
	    }
	    return randoms;
	}
}
