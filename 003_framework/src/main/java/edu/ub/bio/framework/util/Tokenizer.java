package edu.ub.bio.framework.util;

public class Tokenizer {
    private String [] parts;
    private int nextIndex;

    /**
     * split drops trailing empty strings, so one empty token is appended when the source ends with
     * the separator. The separator is a regex.
     */
    public Tokenizer(String source, String separator) {
        String[] tmp=source.split(separator);
        if (source.endsWith(separator)) {
            parts=new String[tmp.length+1];
            System.arraycopy(tmp, 0, parts, 0, tmp.length);
            parts[parts.length-1]="";
        } else {
            parts=tmp;
        }
        nextIndex=0;
    }

    public boolean hasMoreTokens() {
        return nextIndex<parts.length;
    }

    public String nextToken() {
        // Throws ArrayIndexOutOfBoundsException once the tokens are used up; check hasMoreTokens
        // first.
        String res=parts[nextIndex];
        nextIndex++;
        return res;
    }

    public boolean isNextTokenEqualsTo(String otherToken) {
        return parts[nextIndex].equals(otherToken);
    }



}
