// Stand-in for the SDK's result handler: its callback names the target that gets each result,
// which keeps the results it was handed.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ResultHandler {
    public final List<Result> results = new ArrayList<>();

    public void handle(Result result) {
        results.add(result);
    }

    public static class Callback {
        public final ResultHandler target;

        public Callback(ResultHandler target) {
            this.target = target;
        }

        public static ResultHandler getTarget(Callback callback) {
            return callback.target;
        }
    }
}
