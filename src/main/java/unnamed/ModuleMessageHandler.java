package unnamed;

/**
 * Reports the module and message carried by an event.
 */
public final class ModuleMessageHandler extends Object implements EventListener {

    @Override
    public void onEvent(final Event event) {
        // The module is reported first, with 0 and true passed as fixed values.
        final String module = JsonUtil.getString(event.getParameters(),
                "module");
        final String message = JsonUtil.optString(event.getParameters(),
                "message");
        Reporter.report(module, 0,
                message, true);
    }

}
