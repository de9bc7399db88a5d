package app.assets;

/**
 * Controller implementation for fixed assets version <b>V20231125</b>.
 * <p>This class extends {@link FixedAssetsV2021Controller}.
 */
public class FixedAssetsV2023Controller extends FixedAssetsV2021Controller {

    /**
     * This override is final, so subclasses of this controller cannot report otherwise.
     */
    @Override
    public final boolean isVersioned() {
        return true;
    }
}
