package cameracore;

import androidx.lifecycle.f0_2;

public final class StateObserver implements f0_2 {}
