package com.imaroufy;

public class MyTools
{
	/**
	 * Returns the text with each digit 0-9 written as the Persian digit; anything else, such as a
	 * minus sign, stays as it is.
	 */
	public static String persianNumGenerator(String text)
	{
		StringBuilder sb = new StringBuilder(text);
		for (int i = 0; i < sb.length(); i++)
		{
			char c = sb.charAt(i);
			if (c >= '0' && c <= '9')
			{
				sb.setCharAt(i, (char) ('\u06f0' + (c - '0')));
			}
		}
		return sb.toString();
	}
}
