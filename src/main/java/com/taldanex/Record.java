package com.taldanex;

/**
 * Fields are package-private, visible only inside com.taldanex.
 */
public class Record {
   int x;
   int y;
   int endY;
   int dx;
   int variant;
   String text;
}
