/*
 * Chooses the fragment for a custom module by switching on the base name from its ModuleHeader.
 * The "CustomTemplate" case and the default both build a CustomTemplateFragment, so the result is
 * never null. A null base name throws NullPointerException from the string switch.
 */
package io.bridarel.preview.project.module.custom;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.preview.project.module.custom.customtemplate.CustomTemplateFragment;

@SuppressWarnings("all")
public class _CustomModuleSetup {

    public static ModuleFragment getCustomFragment(ModuleHeader moduleHeader) {
        ModuleFragment fragment;

        switch (moduleHeader.getBaseNameForCustomModule())
        {
            case "CustomTemplate":
                fragment = CustomTemplateFragment.newInstance(moduleHeader);
                break;
            default:
                fragment = CustomTemplateFragment.newInstance(moduleHeader);
                break;
        }

        return fragment;
    }
}
