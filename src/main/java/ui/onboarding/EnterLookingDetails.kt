package ui.onboarding

data class EnterLookingDetails(
    val allSearchOptions:List<Any> ,
    val lookingFor:  List<Any> ,
){
    /**
     * Compares list sizes only; the contents are never compared.
     */
    val hasMatchingSizes = allSearchOptions.size == lookingFor.size
}
