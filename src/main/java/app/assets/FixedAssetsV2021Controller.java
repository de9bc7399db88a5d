package app.assets;

/**
 * Controller implementation for fixed assets version <b>V20210210</b>. It keeps the generic
 * behaviour.
 */
public class FixedAssetsV2021Controller extends FixedAssetsController {
}
