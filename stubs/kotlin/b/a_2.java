// Stand-in for an obfuscated console print: prints its argument as a line on standard output.
package kotlin.b;

public final class a_2 {
    public static void a(Object o) {
        System.out.println(o);
    }
}
