// Stand-in for the SDK's result value that ResultDispatcher hands on.
package unnamed;

public class Result {
}
