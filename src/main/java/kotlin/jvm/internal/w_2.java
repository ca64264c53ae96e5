/*
 * Class-reference wrapper used when Kotlin reflection is not available. It stores a non-null Java
 * Class and module name and returns the class from e. Equality and hash code depend on the class
 * alone, so two wrappers for the same class with different module names are equal.
 */
package kotlin.jvm.internal;

public final class w_2 implements g_2 {
   private final Class jClass;
   private final String moduleName;

   public w_2(Class jClass, String moduleName) {
      Intrinsics.checkNotNullParameter(jClass, "jClass");
      Intrinsics.checkNotNullParameter(moduleName, "moduleName");
      this.jClass = jClass;
      this.moduleName = moduleName;
   }

   @Override
   public Class e() {
      return this.jClass;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof w_2 && Intrinsics.areEqual(this.e(), ((w_2)other).e());
   }

   @Override
   public int hashCode() {
      return this.e().hashCode();
   }

   @Override
   public String toString() {
      // For String this gives "class java.lang.String (Kotlin reflection is not available)".
      return this.e().toString() + " (Kotlin reflection is not available)";
   }
}
