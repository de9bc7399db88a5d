package app.assets;

/**
 * Controller implementation for fixed assets version <b>V20260328</b>.
 * <p>This class extends {@link FixedAssetsV2023Controller}.
 */
public class FixedAssetsV2026Controller extends FixedAssetsV2023Controller {
}
