package unnamed;

public final class PackageVisibility extends b6e {
   public static final PackageVisibility INSTANCE = new PackageVisibility();

   public PackageVisibility() {
      super("package", false);
   }

   /**
    * Returns 0 for this same instance. Otherwise it returns 1 when a6e.a.b accepts the argument,
    * else -1.
    */
   @Override
   public Integer a(b6e visibility) {
      h0e.e(visibility, "visibility");
      if (this == visibility) {
         return 0;
      } else {
         return a6e.a.b(visibility) ? 1 : -1;
      }
   }

   @Override
   public b6e d() {
      return a6e.g.c;
   }

   @Override
   public String b() {
      return "public/*package*/";
   }
}
