// Stand-in for the SDK web controller's permission handler held by ErrorResponse; none of its
// members is called.
package unnamed;

public class PermissionHandler {
}
