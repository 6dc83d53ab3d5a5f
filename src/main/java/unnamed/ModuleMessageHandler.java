package unnamed;

/**
 * Reports the module and message carried by an event.
 */
public final class ModuleMessageHandler extends Object implements EventListener {

    @Override
    public void onEvent(final Event event) {
        // The variable named message holds the module value. It is reported first, with 0 and true
        // passed as fixed values.
        final String message = JsonUtil.getString(event.getParameters(),
                "module");
        final String logMessage = JsonUtil.optString(event.getParameters(),
                "message");
        Reporter.report(message, 0,
                logMessage, true);
    }

}
