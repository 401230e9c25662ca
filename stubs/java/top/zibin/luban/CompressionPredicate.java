/*
 * Stand-in for the Luban image compression library (not served here): decides per path whether
 * to compress (false: the file is handed back as it is).
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
