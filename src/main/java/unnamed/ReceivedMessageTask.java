package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON message and dispatches on its "topic" field. Every failure, whether a malformed
 * body, a missing key or an exception from a handler, is logged rather than thrown.
 */
public final class ReceivedMessageTask extends SafeTask {

    /**
     * Store the listener that received the message.
     */
    public final com.flurry.sdk.ads.it.ue1b owner;

    /**
     * Store the received message.
     * <p/>
     * It is just a JSON in plain text format.
     */
    public final String message;

    /**
     * Build a ReceivedMessageTask.
     *
     * @param owner the listener that received the message.
     * @param message JSON in plain text.
     */
    public ReceivedMessageTask(final com.flurry.sdk.ads.it.ue1b owner, final String message) {
        super();
        /*
         * Store a reference to the listener
         */
        this.owner = owner;
        /*
         * Store the message for later use
         */
        this.message = message;
    }

    /**
     * Run this task.
     */
    @Override
    public void safeRun() {

        // getString and getJSONObject throw JSONException when a key is absent, so such messages
        // end up in the parse-error log.
        try {
            /*
             * Store the current object as a json object,
             * so we can inspect the topics on it.
             */
            final JSONObject json = new JSONObject(message);
            /*
             * List the json to see if it has a topic
             */
            if (json.has("topic")) {
                /*
                 * Store the topic as a raw string,
                 * so we can use it to find out what to do.
                 */
                final String topic = json.getString("topic");
                /*
                 * Switch the topic to find out what kind of event
                 * we received.
                 */
                switch (topic) {

                    case "close":
                        /*
                         * Handle the close request.
                         */
                        com.flurry.sdk.ads.it.ใ(owner.this$0);
                        break;

                    // Expects {"topic":"internalClick","data":{"landingPageUrl":...}}. Both keys
                    // are read before the handler runs, so a missing one skips the click entirely.
                    case "internalClick":
                        /*
                         * Acquire the data of the click.
                         */
                        final JSONObject data = json.getJSONObject("data");
                        /*
                         * Get the landing page URL.
                         */
                        final String landingPageUrl = data.getString("landingPageUrl");
                        /*
                         * Handle the click with the landing page URL.
                         */
                        com.flurry.sdk.ads.it.ศ(owner.this$0, landingPageUrl);
                        break;

                    case "setupRequest":
                        com.flurry.sdk.ads.it.ป(owner.this$0);
                        break;

                    case "tileRendered":
                        com.flurry.sdk.ads.it.ศ(
                                owner.this$0,
                                AdEventType.EV_PAGE_LOAD_FINISHED
                        );
                        break;

                    // Unknown topics are only logged, so each new topic needs its own case here.
                    default:
                        AdLog.log(
                                com.flurry.sdk.ads.it.ॱ(),
                                "Received message with unknown topic"
                        );
                }

            } else {
                AdLog.log(
                        com.flurry.sdk.ads.it.ॱ(),
                        "Received message with no topic"
                );
            }

        } catch (final JSONException jsonErr) {
            AdLog.log(
                    com.flurry.sdk.ads.it.ॱ(),
                    "Error parsing received message",
                    jsonErr
            );
        } catch (final Exception err) {
            // Catches anything else thrown while handling, so a single bad message does not escape
            // the task.
            AdLog.log(
                    com.flurry.sdk.ads.it.ॱ(),
                    "Error processing received message",
                    err
            );
        }

    }
}
