/*
 * String constants holding Windows command-line prefixes for three phone emulators; each ends just
 * before a further argument, after "-Xdescriptor:" or a trailing space.
 */
package com.melvanor.menu;

public interface EmulatorConst
{
   String H3G_EM =
      "c:\\H3GWTK201\\bin\\emulator -Xdevice:e606 -Xdescriptor:";
   String MIDP_EM =
      "c:\\Wtk104\\bin\\emulator -Xdevice:DefaultColorPhone -Xdescriptor:";
   String IMODE_EM =
      "java -classpath c:/J2MEWSDK4DOJA/lib/dojatest.zip;c:/J2MEWSDK4DOJA/lib/kenv.zip -Dkvem.home=c:/J2MEWSDK4DOJA com.nttdocomo.dojaemu.tests.Tester jam phone2color ";
}
