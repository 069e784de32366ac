package edu.ub.bio.framework.util;

public class Tokenizer {
    private String [] parts;
    private int nextIndex;

    /**
     * The negative limit keeps every trailing empty token, so a source ending with the separator
     * ends with one empty token. The separator is a regex.
     */
    public Tokenizer(String source, String separator) {
        parts=source.split(separator, -1);
        nextIndex=0;
    }

    /**
     * Makes a text field safe to write between "#" separators: "\" is doubled, "#" becomes "\p"
     * and a null field is written empty. nextToken turns the field back.
     */
    public static String escape(String field) {
        return field==null ? "" : field.replace("\\", "\\\\").replace("#", "\\p");
    }

    private static String unescape(String token) {
        StringBuilder sb=new StringBuilder();
        for (int idx=0; idx<token.length(); idx++) {
            char current=token.charAt(idx);
            if (current=='\\' && idx+1<token.length() && "\\p".indexOf(token.charAt(idx+1))!=-1) {
                idx++;
                current=token.charAt(idx)=='p' ? '#' : '\\';
            }
            sb.append(current);
        }
        return sb.toString();
    }

    public boolean hasMoreTokens() {
        return nextIndex<parts.length;
    }

    public String nextToken() {
        // Throws ArrayIndexOutOfBoundsException once the tokens are used up; check hasMoreTokens
        // first.
        String res=unescape(parts[nextIndex]);
        nextIndex++;
        return res;
    }

    public boolean isNextTokenEqualsTo(String otherToken) {
        return parts[nextIndex].equals(otherToken);
    }



}
