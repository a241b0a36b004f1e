/*
 * Builds random names from a fixed lowercase alphabet, optionally uppercased, and ends each one
 * with a number from 0 to 15.
 */
package net.evtetec.pncp.management;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class NameGen {

	private enum Alphabet{a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z}
    private static final List<Alphabet> letters;
    
	static {
	    final Alphabet[] alphabet = Alphabet.values();
	    // The letter list is read-only and built once, so getRandomLetter can index into it from
	    // any call.
	    letters = Collections.unmodifiableList(Arrays.asList(alphabet));
	}
	
	/**
	 * Picks 5 to 7 letters because nextInt(3) yields 0 to 2, then appends a number from 0 to 15.
	 * For example, a size of 6 with bold false can give "qwerty12".
	 */
	public static String newName(boolean bold){
		
		Random r = new Random();
		
	    int size = 5+(new Random()).nextInt(3);
	    StringBuilder sb = new StringBuilder();
	    
	    while(size-->0) sb.append(bold ? NameGen.getRandomLetter().toUpperCase() : NameGen.getRandomLetter());
	    
	    sb.append(r.nextInt(16));
	    return sb.toString();
	    
	}
	
	/**
	 * Same as the overload above but with a caller-chosen letter count. A length of 0 or less
	 * yields only the trailing number.
	 */
	public static String newName(boolean bold, int length){
		
		Random r = new Random();
		
	    int size = length;
	    StringBuilder sb = new StringBuilder();
	    
	    while(size-->0) sb.append(bold ? NameGen.getRandomLetter().toUpperCase() : NameGen.getRandomLetter());
	    
	    sb.append(r.nextInt(16));
	    return sb.toString();
	    
	}
	
	private static String getRandomLetter() {
		Random r = new Random();
		return letters.get(r.nextInt(letters.size())).name();
	}
	
	
}
