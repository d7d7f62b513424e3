// Stand-in for Kawa 1.x's gnu.kawa.functions.Format: Scheme format strings, where ~A writes the next argument.
package gnu.kawa.functions;

public class Format {
  public static String formatToString(int column, Object format, Object[] args) {
    String text = format.toString();
    StringBuilder out = new StringBuilder();
    int next = 0;
    // Only ~A is expanded; Kawa's Format handles every format directive.
    for (int i = 0; i < text.length(); i++) {
      if (text.startsWith("~A", i)) {
        out.append(args[next++]);
        i++;
      } else {
        out.append(text.charAt(i));
      }
    }
    return out.toString();
  }
}
