package com.taldanex;

/**
 * Fields are package-private, visible only inside com.taldanex.
 */
public class Record {
   int intA;
   int intB;
   int intC;
   int intD;
   int intE;
   String text;
}
