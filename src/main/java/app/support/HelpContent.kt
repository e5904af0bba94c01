/*
 * Supplies fixed English help text as two lists, frequently asked questions and matching tips.
 * Each list holds eleven entries, and their contents correspond by position: the first tip
 * explains how the app connects, answering the first question. Changing the count or order in one
 * list without the other breaks that pairing. Both methods build a new list on every call from
 * literal strings only.
 */
package app.support

import android.content.Context

object HelpContent {

    /**
     * Returns a new ArrayList on each call, so a caller may modify it without affecting later
     * calls or other callers.
     */
    fun getFaqQuestions(context:Context): List<String> {
        val questions: MutableList<String> = ArrayList()
        questions.add("Universal remotes work with all brands, how does that work?")
        questions.add("What is the best way to connect this app to my smart TV?")
        questions.add("Using IR, how can i connect my mobile to my TV?")
        questions.add("Why is it necessary to have an IR build-in feature?")
        questions.add("The TV, I have does not support Wi-Fi since it is an older model?")
        questions.add("Prior to this, it worked for me but does not work anymore?")
        questions.add("There will be interruption of the connection after a while?")
        questions.add("While trying to pair my phone with my TV, it gets stuck at connecting?")
        questions.add("I receive an error message saying my device is not supported?")
        questions.add("Through the image on TV is back, sound can still be heard?")
        questions.add("My personal information or mobile data is secure, is this true?")
        return questions
    }

    /**
     * Tips use \n\n to separate steps within one entry and end with a trailing \n. Text shown
     * as-is therefore gets blank-line breaks and a trailing newline.
     */
    fun getTroubleshootingTips(context:Context):List<String> {
        val tips = mutableListOf<String>()
        tips.add("The application creates a secure communication channel with your wifi connection so that your device can be seamlessly connected to your TV.\n")
        // Three separate checks kept in one entry, split by blank lines, so that its index still
        // matches the second question.
        tips.add("Your TV and phone are in the same wifi network.\n\nThe VPN on your phone is OFF!\n\nMake sure your TV is not in standby or off state.\n")
        tips.add("A mobile device must be equipped with an IR feature in order to be able to send signals from the device to your TV set so it can operate like a normal remote control.\n")
        tips.add("The build-in infrared feature of your mobile device is necessary for traditional IR TVs.\n\nMake sure your TV is not in standby or off state.\n")
        tips.add("If your TV support an HDMI interface, an external receiver such as Chromecast or Anycast can be purchased for mirroring the screen.\n")
        // Advice for the sixth question, about something that used to work; the two paragraphs
        // stay one list item for the same index reason.
        tips.add("If it worked before, then it most definitely can be used again.\n\nRestarting your devices usually resolves connectivity issues. For a fresh connection, just restart your phone as well as you TV.\n")
        tips.add("You can enable a smart connection in your wifi settings.\n\nContinuously searching for better wifi connections and always connecting back and forth.\n\nThe mobile and television wifi should be the same and have the best signals.\n")
        tips.add("Test your smartphone Wi-Fi connection again by restarting your device.\n\nRemove the TV's power cord from its socket and turn off the TV. Restart the TV after 1 minute.\n\nReduce the distance between your phone and TV. Get a close look.\n")
        tips.add("The screen mirroring function on your device is not supported by the device.\n")
        tips.add("Copyrighted content that cannot be viewed on third-party devices such as Netflix, Disney Plus, etc.\n\nIf is is not working, you can also download the video or view it using another app.\n")
        // Last entry, index 10, pairs with the final question about personal information.
        tips.add("No information will be collected or monitored on your mobile phone. No worries, you can simply cast screen.\n")
        return tips
    }
}
