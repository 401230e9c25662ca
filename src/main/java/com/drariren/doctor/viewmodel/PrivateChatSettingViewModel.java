package com.drariren.doctor.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * View model of the private-chat settings screens (患者管理). Those screens keep their blacklist and
 * group state themselves, so it holds no state of its own.
 */
public class PrivateChatSettingViewModel extends ViewModel {
}
