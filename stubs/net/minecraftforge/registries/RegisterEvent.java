// Stand-in for the loader's RegisterEvent.
package net.minecraftforge.registries;

public class RegisterEvent {}
